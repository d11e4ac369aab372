/*
 * Menu option model whose fields are set by its constructors, plus a factory for the settings
 * list.
 */
package com.sytatra.duoyou.entity

import java.util.ArrayList

/**
 * 菜单
 */

class OptionEntity(id: Int, title: String) {
    var mId = 0
    var mTitle = ""
    var mDesc = ""
    var mDrawRes = 0
    var mIsNext = true
    constructor(id: Int) :this(id,"")
    /**
     * Runs after the property initializers above, so constructor values win.
     */
    init {
        mId = id
        mTitle = title
    }
    companion object{
        /**
         * Builds a fresh list of three options, with ids 1 to 3 in order.
         */
        fun getSettingOptions(): ArrayList<OptionEntity> {
            val settingOptions=ArrayList<OptionEntity>()
            settingOptions.add(OptionEntity(1,"用户协议"))
            settingOptions.add(OptionEntity(2,"隐私政策"))
            settingOptions.add(OptionEntity(3,"检查更新"))

            return settingOptions

        }
    }

}
