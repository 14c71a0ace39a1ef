/*
 * Runs MnCommandLineState through the run helper, then checks the server data it leaves on the
 * process handler and the port notice that a remote run adds to the console.
 */
package com.intellij.micronaut.run

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.microservices.utils.PortBindingNotificationPanel
import com.intellij.ui.components.panels.NonOpaquePanel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import run

class MnCommandLineStateTest {
  @get:Rule val tmp = TemporaryFolder()

  /**
   * The module folder and class path come first; later arguments starting with -D become VM
   * options, and -remote picks a non-local target.
   */
  private fun start(vararg args: String) = run(arrayOf(tmp.root.path, "${tmp.root}/classes", *args))
  private fun server(vararg args: String) = start(*args).processHandler.getUserData(MnRunConfigurationService.SERVER_CONFIGURATION_KEY)
  private fun write(path: String, text: String = "") = File(tmp.root, path).apply { parentFile.mkdirs() }.writeText(text)

  /**
   * An empty file at this path is enough for hasMicronautHttpServer to find the server.
   */
  @Before fun addServer() = write("classes/io/micronaut/http/server/HttpServerConfiguration.class")

  @Test fun localRun() {
    assertEquals(MnServerConfiguration(8080, false), server())
    write("src/main/resources/application.yml", "micronaut:\n  server:\n    port: 8181\n")
    assertEquals(8181, server()?.serverPort)
    write("src/main/resources/application-dev.properties", "micronaut.server.port=8282")
    assertEquals(8282, server("-Dmicronaut.environments=dev")?.serverPort)
    assertEquals(9191, server("-Dmicronaut.environments=dev", "-Dmicronaut.server.port=9191")?.serverPort)
    // A -D port that is not a number gives 8080, not the 8181 set in application.yml.
    assertEquals(8080, server("-Dmicronaut.server.port=abc")?.serverPort)
    // TRUE counts as enabled, and with SSL the port is 8443 even though application.yml sets 8181.
    assertEquals(MnServerConfiguration(8443, true), server("-Dmicronaut.ssl.enabled=TRUE"))
    File(tmp.root, "classes").deleteRecursively()
    assertNull(server())
  }

  @Test fun remoteRun() {
    val result = start("-remote", "-Dmicronaut.server.port=8181")
    val url = result.processHandler.getUserData(MnRunConfigurationService.SERVER_CONFIGURATION_KEY)!!.getApplicationUrl()
    val notice = (result.executionConsole as ConsoleViewImpl).getComponent(0) as NonOpaquePanel
    val text = (notice.getComponent(0) as PortBindingNotificationPanel).text
    assertTrue(text.contains("Micronaut: port 8181") && text.contains("GET $url"))
  }
}
