// Stand-in for the IDE's read actions.
package com.intellij.openapi.application

import com.intellij.openapi.util.ThrowableComputable

object ReadAction {
  fun <T, E : Throwable> compute(action: ThrowableComputable<T, E>) = action.compute()
}
