// Stand-in for Cobblemon's PoseType.
package com.cobblemon.mod.common.entity

enum class PoseType { PROFILE }
