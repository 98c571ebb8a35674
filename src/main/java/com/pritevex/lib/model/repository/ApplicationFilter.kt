/*
 * Filters stored app records into PriteVexApplication entries built from each app's name and ip.
 */
package com.pritevex.lib.model.repository

import com.pritevex.lib.model.bean.PriteVexApplication
import com.pritevex.lib.model.bean.PriteVexApps

import java.util.ArrayList

class ApplicationFilter : LoginRepository() {


    fun filterApplications(apps: ArrayList<PriteVexApps>): ArrayList<PriteVexApplication> {
        val filteredApps = ArrayList<PriteVexApplication>()
        for (app in apps) {
            if (app.ip != "0.0.0.0/0" && app.isVisible != 0) {
                filteredApps.add(PriteVexApplication.create(app.name, app.ip))
            }
        }
        return filteredApps
    }
}
