// Stand-in for the IDE's run targets.
package com.intellij.execution.target

import java.net.ServerSocket

open class TargetEnvironmentConfiguration

interface TargetEnvironmentAwareRunProfileState {
  interface TargetProgressIndicator
}

class TargetEnvironment(val targetPortBindings: Map<TargetPortBinding, Int>) {
  data class TargetPortBinding(val local: Int?, val target: Int)
}

open class TargetEnvironmentRequest {
  val targetPortBindings = mutableSetOf<TargetEnvironment.TargetPortBinding>()

  // Maps each binding to its local port, or to a free one where that is unset.
  fun prepareEnvironment() = TargetEnvironment(targetPortBindings.associateWith { it.local ?: ServerSocket(0).use { s -> s.localPort } })
}

class TargetedCommandLineBuilder
