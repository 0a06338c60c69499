// Stand-in for Cobblemon's PosableState and FloatingState: the aspects a model is drawn with.
package com.cobblemon.mod.common.client.render.models.blockbench

open class PosableState {
    var currentAspects: Set<String> = emptySet()
}

class FloatingState : PosableState()
