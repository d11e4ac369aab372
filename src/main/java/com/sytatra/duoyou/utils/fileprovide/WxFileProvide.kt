/*
 * Empty subclass of the AndroidX FileProvider, so it inherits all of FileProvider's behaviour.
 */
package com.sytatra.duoyou.utils.fileprovide

import androidx.core.content.FileProvider

class WxFileProvide : FileProvider() {

}
