/*
 * Reports whether a module's class path, as folders or jar files, holds Micronaut's HTTP server
 * configuration class.
 */
package com.intellij.micronaut

import com.intellij.openapi.module.Module
import java.io.File
import java.util.zip.ZipFile

object MicronautUtils {
  private const val HTTP_SERVER_CLASS = "io/micronaut/http/server/HttpServerConfiguration.class"

  /**
   * A null module gives false; one matching class path entry is enough.
   */
  fun hasMicronautHttpServer(module: Module?) = module != null && module.classPath.any {
    if (it.isDirectory) File(it, HTTP_SERVER_CLASS).isFile
    else it.isFile && ZipFile(it).use { jar -> jar.getEntry(HTTP_SERVER_CLASS) != null }
  }
}
