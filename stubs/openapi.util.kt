// Stand-in for the IDE's utility types.
package com.intellij.openapi.util

class Key<T>(name: String)

fun interface ThrowableComputable<T, E : Throwable> {
  fun compute(): T
}
