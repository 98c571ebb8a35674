/*
 * Wraps one PriteVexApplication for a list row; two rows are equal when abbr, name and address all
 * match.
 */
package com.pritevex.lib.viewmodel

import android.app.Application

import com.pritevex.lib.model.bean.PriteVexApplication
import com.pritevex.lib.viewmodel.base.BaseViewModel

class PriteVexAppItemViewModel(mApplication: Application) : BaseViewModel(mApplication) {

  var app: PriteVexApplication? = null

  private var hashCode: Int = 0

  override fun equals(other: Any?): Boolean {
    return other is PriteVexAppItemViewModel &&
        other.app!!.abbr == app!!.abbr &&
        other.app!!.name == app!!.name &&
        other.app!!.address == app!!.address
  }

  /**
   * Sums the three field hashes so that equal rows hash alike; the hash is cached on first use, so
   * app must be set first and stay unchanged.
   */
  override fun hashCode(): Int {
    if (hashCode == 0) {
      hashCode = app!!.abbr.hashCode()
      hashCode += app!!.name.hashCode()
      hashCode += app!!.address.hashCode()
    }
    return hashCode
  }


  override fun toString(): String {
    return "PriteVexAppItemViewModel(app=$app, hashCode=$hashCode)"
  }

}
