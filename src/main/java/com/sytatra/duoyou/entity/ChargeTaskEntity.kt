package com.sytatra.duoyou.entity

import com.sytatra.duoyou.R

/**
 * Charge Task Entity Class
 */
class ChargeTaskEntity{

    // Task Type
    var taskType = 0

    // Task title
    var title = ""

    // Task desc
    var desc = ""

    // Task Total times
    var totalTimes = 10

    // Task award money
    var award = ""

    // Task open url
    var pathUrl = ""

    // Task Id
    var taskId = 0

    // Draw Resource
    var drawRes = 0

    // Task curr times
    var currTimes = 0

    // Task Status
    var mStatus = 0

    /**
     * ChargeTaskEntity Constructor
     * @param taskId taskId
     * @param title title
     * @param desc task desc
     * @param drawRes Draw Resource
     * @param currTimes task curr times
     * @param award award money
     */
    constructor(taskId: Int, title: String, desc: String, drawRes: Int, currTimes: Int, award: String){
        // totalTimes is not set by either constructor and stays 10, and mStatus stays 0 here.
        this.taskId = taskId
        this.title = title
        this.desc = desc
        this.drawRes = drawRes
        this.currTimes = currTimes
        this.award = award
    }

    /**
     * ChargeTaskEntity Constructor
     * @param taskId taskId
     * @param title title
     * @param desc task desc
     * @param drawRes Draw Resource
     * @param currTimes task curr times
     * @param award award money
     * @param status Task Status
     */
    constructor(taskId: Int, title: String, desc: String, drawRes: Int, currTimes: Int, award: String, status: Int){
        // Same as the six-argument constructor, plus mStatus; totalTimes still stays 10.
        this.taskId = taskId
        this.title = title
        this.desc = desc
        this.drawRes = drawRes
        this.currTimes = currTimes
        this.award = award
        this.mStatus = status
    }

    /**
     * Both lists are built fresh on every call, so callers may change the returned entries without
     * affecting later calls.
     */
    companion object{

        /**
         * Get charge task list
         * @return list of charge tasks
         */
        fun getChargeTaskList(): ArrayList<ChargeTaskEntity>{

            val chargeTaskEntityArray = ArrayList<ChargeTaskEntity>()
            // currTimes is 0 and the description is fixed text; neither reflects real sign-in or
            // usage counts.
            chargeTaskEntityArray.add(ChargeTaskEntity(1,"每日签到","已签到1天", R.drawable.charge_icon_charge_task_everyday_sign, 0, "5000"))
            chargeTaskEntityArray.add(ChargeTaskEntity(2,"电池检测","想知道手机健康嘛", R.drawable.charge_icon_charge_task_power_check, 0, "5000"))
            chargeTaskEntityArray.add(ChargeTaskEntity(3,"一键加速","让手机飞起来", R.drawable.charge_icon_charge_task_speed_up, 0, "5000"))
            return chargeTaskEntityArray

        }

        /**
         * Get mine charge task list
         * @return list of mine tasks
         */
        fun getMineTaskList(): ArrayList<ChargeTaskEntity>{

            val chargeTaskEntityArray = ArrayList<ChargeTaskEntity>()
            // The description's "0/10" is literal text and does not follow currTimes or
            // totalTimes, so it must be updated separately. Status values 0, 1 and 2 give each
            // entry a different mStatus.
            chargeTaskEntityArray.add(ChargeTaskEntity(1,"领取在线奖励","剩余次数: 0/10", R.drawable.charge_icon_mine_task_one, 0, "5000",0))
            chargeTaskEntityArray.add(ChargeTaskEntity(2,"每日签到","剩余次数: 0/10", R.drawable.charge_icon_mine_task_two, 0, "5000",1))
            chargeTaskEntityArray.add(ChargeTaskEntity(3,"充电游戏赢金币","剩余次数: 0/10", R.drawable.charge_icon_mine_task_three, 0, "5000",2))
            return chargeTaskEntityArray
        }
    }

}
