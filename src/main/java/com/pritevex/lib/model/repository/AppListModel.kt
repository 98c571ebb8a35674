/*
 * Exposes the app list stored in the database.
 */
package com.pritevex.lib.model.repository

import com.pritevex.lib.model.base.BaseModel
import com.pritevex.lib.model.bean.PriteVexApps
import com.pritevex.lib.model.data.dataBase.DataBaseManager

import java.util.ArrayList

class AppListModel : BaseModel() {

    /**
     * Each read queries the DAO again and returns a new ArrayList copy, so callers never share one
     * list.
     */
    val priteVexApps: ArrayList<PriteVexApps>
        get() = ArrayList(DataBaseManager.dbManager.priteVexAppsDao.getPritevexAppInfos())
}
