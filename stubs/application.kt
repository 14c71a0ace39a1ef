// Stand-in for the IDE's application run state; it starts no process.
package com.intellij.execution.application

import com.intellij.execution.*
import com.intellij.execution.configurations.*
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.runners.*
import com.intellij.execution.target.*
import com.intellij.openapi.project.Project

open class ApplicationConfiguration(val project: Project, val name: String, val configurationModule: JavaRunConfigurationModule) {
  /**
   * This stub holds VM options as a list of separate arguments, unlike the IDE's
   * ApplicationConfiguration, which keeps them as one string.
   */
  var vmParameters = listOf<String>()
}

abstract class ApplicationCommandLineState<T : ApplicationConfiguration>(
  protected val myConfiguration: T, private val environment: ExecutionEnvironment) {
  protected abstract fun isProvidedScopeIncluded(): Boolean

  val javaParameters get() = JavaParameters(ParametersList(myConfiguration.vmParameters))

  open fun createTargetedCommandLine(request: TargetEnvironmentRequest,
                                     configuration: TargetEnvironmentConfiguration?) = TargetedCommandLineBuilder()

  open fun handleCreatedTargetEnvironment(environment: TargetEnvironment,
                                          targetProgressIndicator: TargetEnvironmentAwareRunProfileState.TargetProgressIndicator) {}

  open fun execute(executor: Executor, runner: ProgramRunner<*>): ExecutionResult {
    val request = environment.targetRequest
    createTargetedCommandLine(request, null)
    handleCreatedTargetEnvironment(request.prepareEnvironment(), object : TargetEnvironmentAwareRunProfileState.TargetProgressIndicator {})
    return ExecutionResult(ConsoleViewImpl(), ProcessHandler())
  }
}
