// Stand-in for the IDE's module: its folder and class path.
package com.intellij.openapi.module

import java.io.File

class Module(val dir: File, val classPath: List<File>)
