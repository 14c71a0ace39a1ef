/*
 * Key for the MnServerConfiguration kept on a run's process handler.
 */
package com.intellij.micronaut.run

import com.intellij.openapi.util.Key

object MnRunConfigurationService {
  val SERVER_CONFIGURATION_KEY = Key<MnServerConfiguration>("MnServerConfiguration")
}
