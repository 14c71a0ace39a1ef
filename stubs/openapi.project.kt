// Stand-in for the IDE's project.
package com.intellij.openapi.project

class Project(name: String)
