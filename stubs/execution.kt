// Stand-in for the IDE's execution classes.
package com.intellij.execution

import com.intellij.openapi.util.Key

interface Executor

/**
 * This stub's handler is concrete; the IDE's ProcessHandler is abstract.
 */
class ProcessHandler {
  private val userData = HashMap<Key<*>, Any?>()

  fun <T> putUserData(key: Key<T>, value: T?) { userData[key] = value }

  fun <T> getUserData(key: Key<T>) = userData[key] as T?
}

class ExecutionResult(val executionConsole: Any, val processHandler: ProcessHandler)
