// Stand-in for the IDE's Java run configuration classes.
package com.intellij.execution.configurations

import com.intellij.openapi.module.Module

class JavaRunConfigurationModule(val module: Module?)

class ParametersList(private val parameters: List<String>) {
  fun getPropertyValue(name: String) = parameters.lastOrNull { it.startsWith("-D$name=") }?.removePrefix("-D$name=")
}

class JavaParameters(val vmParametersList: ParametersList)
