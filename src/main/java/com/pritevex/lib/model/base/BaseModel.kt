/*
 * Empty open base class that the model classes extend.
 */
package com.pritevex.lib.model.base

open class BaseModel {

}
