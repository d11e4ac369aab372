/*
 * Class with an inner class whose methods read the outer instance's textStr, not the inner class's
 * field of the same name.
 */
package com.sytatra.duoyou.utils.test

class Test(name:String, age:Int) {
    private var textStr = "hhhhh"

    inner class Inner(){
        private val  textStr = false
        fun foo (): String {
            // The this@Test qualifier picks the outer String rather than the inner Boolean
            // textStr.
            return this@Test.textStr
        }

        fun innerTest(){
            println("内部类可以引用外部类的成员，例如：" + this@Test.textStr)
        }
    }

     fun mmm(){
        textStr.length.toString().length.toString()
    }

      constructor(name:String, age:Int, old:Int):this(name, age)
}
