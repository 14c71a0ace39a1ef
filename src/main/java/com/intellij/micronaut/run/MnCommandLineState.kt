/*
 * Runs a Micronaut application and, when its module has a Micronaut HTTP server, works out the
 * server port and SSL flag before the command line is built. Each value is read from VM options
 * first, then from the module's configuration files for the active environments. The port falls
 * back to 8443 with SSL or 8080 without. Non-local targets get a port binding request for that
 * port, and the created target environment is kept. After super.execute returns, execute maps the
 * configured port to its bound port, stores the result on the process handler and, if the port
 * changed, adds a notification to the console.
 */
package com.intellij.micronaut.run

import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.application.ApplicationCommandLineState
import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.JavaRunConfigurationModule
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentAwareRunProfileState
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetedCommandLineBuilder
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.MnConfigValueSearcher
import com.intellij.microservices.http.request.NavigatorHttpRequest
import com.intellij.microservices.utils.PortBindingNotificationPanel
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.util.ThrowableComputable
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.components.panels.NonOpaquePanel

class MnCommandLineState(configuration: MnRunConfiguration, environment: ExecutionEnvironment)
  : ApplicationCommandLineState<MnRunConfiguration>(configuration, environment) {

  /**
   * Set in handleCreatedTargetEnvironment; execute reads its port bindings to find where the
   * server port ends up.
   */
  private var resolvedEnvironment: TargetEnvironment? = null

  /**
   * Written by exposeServerHttpPort and read by execute; it stays null when the module has no
   * Micronaut HTTP server, and then execute skips all port handling.
   */
  @Volatile
  private var serverConfiguration: MnServerConfiguration? = null

  override fun isProvidedScopeIncluded() = myConfiguration.includeProvidedScope

  override fun createTargetedCommandLine(request: TargetEnvironmentRequest,
                                         configuration: TargetEnvironmentConfiguration?): TargetedCommandLineBuilder {
    // Called before delegating, so serverConfiguration and any port binding are recorded on this
    // state and the request first.
    exposeServerHttpPort(javaParameters, request)
    return super.createTargetedCommandLine(request, configuration)
  }

  override fun execute(executor: Executor, runner: ProgramRunner<*>): ExecutionResult {
    val result = super.execute(executor, runner)
    val serverConfiguration = serverConfiguration ?: return result

    var resolvedServerPort = serverConfiguration.serverPort
    val portsMap = resolvedEnvironment?.targetPortBindings
    if (portsMap != null) {
      // Example: configured port 8080 with a binding whose target is 8080 and whose value is 32771
      // resolves to 32771; with no matching entry the configured port is kept.
      resolvedServerPort = portsMap.entries.firstOrNull { it.key.target == resolvedServerPort }?.value ?: resolvedServerPort
    }
    val resolvedConfiguration = MnServerConfiguration(resolvedServerPort, serverConfiguration.sslEnabled)
    result.processHandler.putUserData(MnRunConfigurationService.SERVER_CONFIGURATION_KEY, resolvedConfiguration)

    // The handler already has the resolved configuration, so a console that is not a
    // ConsoleViewImpl only loses the notification panel.
    if (resolvedServerPort != serverConfiguration.serverPort) {
      val console = result.executionConsole as? ConsoleViewImpl ?: return result
      val request = NavigatorHttpRequest(resolvedConfiguration.getApplicationUrl(), "GET", emptyList(), emptyList())
      val project = myConfiguration.project
      val name = myConfiguration.name
      val panel = PortBindingNotificationPanel(project, request, name, serverConfiguration.serverPort, resolvedServerPort)
      panel.registerProcessListener(result.processHandler, console)
      console.addNotificationComponent(NonOpaquePanel(panel).apply { border = IdeBorderFactory.createBorder(8) })
    }

    return result
  }

  override fun handleCreatedTargetEnvironment(environment: TargetEnvironment,
                                              targetProgressIndicator: TargetEnvironmentAwareRunProfileState.TargetProgressIndicator) {
    super.handleCreatedTargetEnvironment(environment, targetProgressIndicator)
    resolvedEnvironment = environment
  }

  private fun exposeServerHttpPort(javaParams: JavaParameters, request: TargetEnvironmentRequest) {
    val configurationModule = myConfiguration.configurationModule as JavaRunConfigurationModule
    if (!MicronautUtils.hasMicronautHttpServer(configurationModule.module)) {
      return
    }

    // Only a value equal to "true", ignoring case, turns SSL on; a missing value or any other
    // value means plain HTTP.
    val sslEnabled = findPropertyValue(javaParams,"micronaut.ssl.enabled")?.toBoolean() ?: false
    val (portProperty, defaultPort) = if (sslEnabled) {
      "micronaut.ssl.port" to 8443
    } else {
      "micronaut.server.port" to 8080
    }

    // A value that is not a number, such as "abc", falls back to the default port instead of
    // failing the launch.
    val serverPort = try {
      findPropertyValue(javaParams, portProperty)?.toInt() ?: defaultPort
    } catch (e: NumberFormatException) {
      defaultPort
    }
    serverConfiguration = MnServerConfiguration(serverPort, sslEnabled)

    // Local runs use the port directly, so only other targets get a binding, with its local side
    // left null.
    if (request !is LocalTargetEnvironmentRequest) {
      request.targetPortBindings.add(TargetEnvironment.TargetPortBinding(null, serverPort))
    }
  }

  private fun findPropertyValue(javaParams: JavaParameters, propertyKey: String): String? {
    // Try to get value from VM options
    val fromVmOptions = javaParams.vmParametersList.getPropertyValue(propertyKey)
    // A blank VM option counts as unset, so the configuration files are searched.
    if (!fromVmOptions.isNullOrBlank()) {
      return fromVmOptions
    }

    // The configuration search runs inside a read action.
    return ReadAction.compute(ThrowableComputable {
      findPropertyValueInConfigs(javaParams, propertyKey)
    })
  }

  private fun findPropertyValueInConfigs(javaParams: JavaParameters, propertyKey: String): String? {
    val environments = getActiveEnvironments(javaParams)
    val configurationModule = myConfiguration.configurationModule as JavaRunConfigurationModule
    // With no module there are no configuration files to search.
    val module = configurationModule.module ?: return null
    val searcher = MnConfigValueSearcher(module, false, propertyKey, true, environments)
    // A blank value from the configuration files becomes null, so the caller uses its default.
    return searcher.findValueText().takeIf { !it.isNullOrBlank() }
  }

  private fun getActiveEnvironments(javaParams: JavaParameters): Set<String> {
    // Try to get environments from VM options
    val propertyValue = javaParams.vmParametersList.getPropertyValue("micronaut.environments")
    // Example: "dev,test" gives {"dev", "test"}; with no VM option the search gets an empty set of
    // environments.
    return propertyValue?.split(',')?.toSet() ?: emptySet()
  }
}
