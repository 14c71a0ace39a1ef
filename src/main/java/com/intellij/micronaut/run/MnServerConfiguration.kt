/*
 * Port and SSL flag, which give an https or http localhost URL.
 */
package com.intellij.micronaut.run

data class MnServerConfiguration(val serverPort: Int, val sslEnabled: Boolean) {
  fun getApplicationUrl() = "${if (sslEnabled) "https" else "http"}://localhost:$serverPort"
}
