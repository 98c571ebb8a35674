/*
 * Holds a device's name, operating system and type, printed by toString.
 */
package com.pritevex.lib.model.bean

data class MeDevice(
    var name: String,
    var operaSys:String,
    var type: Int
) {
    override fun toString(): String {
        return "MeDevice(name='$name', operaSys='$operaSys', type=$type)"
    }
}
