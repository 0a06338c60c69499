package com.veldanix.centralextras.historia.common

// Local com um raio. yaw e opcional
data class Local(
    val mundo: String,
    val x: Double,
    val y: Double,
    val z: Double,
    val raio: Double,
    val yaw: Float = 0.0f
)
