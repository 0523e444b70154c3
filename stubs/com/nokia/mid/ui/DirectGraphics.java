package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the phone maker's extended graphics, which no registry serves: draws an image
 * mirrored left-right (8192) or top-bottom (16384) through MIDP's drawRegion.
 */
public final class DirectGraphics {
    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
        boolean leftRight = (manipulation & 8192) != 0;
        boolean topBottom = (manipulation & 16384) != 0;
        // Rotation bits are ignored here; Nokia's class also rotates.
        int transform = leftRight ? (topBottom ? Sprite.TRANS_ROT180 : Sprite.TRANS_MIRROR)
                : (topBottom ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE);
        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }
}
