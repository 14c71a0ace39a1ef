/*
 * An application run configuration bound to one module, plus an includeProvidedScope flag that
 * starts false.
 */
package com.intellij.micronaut.run

import com.intellij.execution.application.ApplicationConfiguration
import com.intellij.execution.configurations.JavaRunConfigurationModule
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

class MnRunConfiguration(project: Project, name: String, module: Module)
  : ApplicationConfiguration(project, name, JavaRunConfigurationModule(module)) {
  var includeProvidedScope = false
}
