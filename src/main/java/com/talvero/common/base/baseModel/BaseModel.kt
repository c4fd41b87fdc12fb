/*
 * Open, empty MvpModel implementation for concrete models to extend.
 */
package com.talvero.common.base.baseModel

open class BaseModel :MvpModel{

}
