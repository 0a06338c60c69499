/*
 * Builds class_2960 values in the centralextras namespace from a given path.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_2960

fun ns(path: String): class_2960 = class_2960.method_60655("centralextras", path)
