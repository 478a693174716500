// Stand-in for the cocos2d-x engine's renderer: it only tells whether the game is rendering.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

    boolean isRender;

    public boolean getIsRender() {
        return isRender;
    }
}
