/*
 * Finds the value of one dotted key in a module's application properties and YAML files, and picks
 * the last file that defines it.
 */
package com.intellij.micronaut.config

import com.intellij.openapi.module.Module
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.util.Properties

class MnConfigValueSearcher(private val module: Module, private val inTestResources: Boolean, private val key: String,
                            private val withEnvironments: Boolean, private val environments: Set<String>) {

  // A later file wins.
  fun findValueText(): String? {
    val dir = File(module.dir, if (inTestResources) "src/test/resources" else "src/main/resources")
    val names = listOf("application") + if (withEnvironments) environments.map { "application-$it" } else emptyList()
    // The order is application.properties, then application.yml, then the same pair for each
    // environment, so a value in application-dev.properties beats one in application.yml.
    return names.flatMap { listOf(File(dir, "$it.properties"), File(dir, "$it.yml")) }
      .mapNotNull { if (it.isFile) valueIn(it) else null }.lastOrNull()
  }

  private fun valueIn(file: File): String? {
    if (file.extension == "properties") return Properties().apply { file.reader().use { load(it) } }.getProperty(key)
    var value: Any? = file.reader().use { Yaml().load<Any?>(it) }
    // Walks nested maps one part at a time; a missing part or a value that is not a map gives
    // null.
    for (part in key.split('.')) value = (value as? Map<*, *>)?.get(part)
    return value?.toString()
  }
}
