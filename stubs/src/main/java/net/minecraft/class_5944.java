// Stand-in for Minecraft's ShaderProgram (class_5944).
package net.minecraft;

public final class class_5944 {}
