/* Stand-in for libcocos2dcpp, the cocos2d-x engine and the game's C++ code, which are not rebuilt
   here: an empty library, so that BrickPuzzleLegend's System.loadLibrary("cocos2dcpp") loads. */
