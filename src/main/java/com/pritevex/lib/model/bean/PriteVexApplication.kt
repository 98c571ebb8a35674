/*
 * Builds an application entry for display, with a one-character abbreviation taken from its name.
 */
package com.pritevex.lib.model.bean

//********************PriteVex Business*****************//
data class PriteVexApplication(
    var abbr: String,
    var name: String,
    var address: String

) {
    companion object {
        /**
         * An empty name falls back to the address, and "N" is used when both are empty; e.g. name
         * "" and address "host" give abbr "h".
         */
        fun create(name: String, address: String): PriteVexApplication {
            var appName = name
            if (appName.isEmpty()) {
                appName = address
            }

            val abbr = if (appName.isEmpty()) "N" else appName[0].toString()
            return PriteVexApplication(abbr, appName, address)
        }
    }

    override fun toString(): String {
        return "PriteVexApplication(abbr='$abbr', name='$name', address=$address)"
    }
}
