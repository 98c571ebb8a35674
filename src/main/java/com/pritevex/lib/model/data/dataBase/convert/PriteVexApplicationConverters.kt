/*
 * Declares an empty class with no members or conversion methods.
 */
package com.pritevex.lib.model.data.dataBase.convert

class PriteVexApplicationConverters
