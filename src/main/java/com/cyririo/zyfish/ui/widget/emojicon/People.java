package com.cyririo.zyfish.ui.widget.emojicon;

/**
 * The faces page of the comment keyboard.
 */
public class People {

    /**
     * The entries appear on the page in this order and are built once, when the class loads. Most
     * code points are above 0xFFFF and become two chars; the few below become one, so each emoji
     * adds one or two to a comment's length. A code point outside the Unicode range would make
     * fromCodePoint throw, and loading the class would fail.
     */
    public static final Emojicon[] DATA = {
            Emojicon.fromCodePoint(0x1f604), Emojicon.fromCodePoint(0x1f603), Emojicon.fromCodePoint(0x1f600),
            Emojicon.fromCodePoint(0x1f60a), Emojicon.fromCodePoint(0x263a), Emojicon.fromCodePoint(0x1f609),
            Emojicon.fromCodePoint(0x1f60d), Emojicon.fromCodePoint(0x1f618), Emojicon.fromCodePoint(0x1f61a),
            Emojicon.fromCodePoint(0x1f617), Emojicon.fromCodePoint(0x1f619), Emojicon.fromCodePoint(0x1f61c),
            Emojicon.fromCodePoint(0x1f61d), Emojicon.fromCodePoint(0x1f61b), Emojicon.fromCodePoint(0x1f633),
            Emojicon.fromCodePoint(0x1f601), Emojicon.fromCodePoint(0x1f614), Emojicon.fromCodePoint(0x1f60c),
            Emojicon.fromCodePoint(0x1f612), Emojicon.fromCodePoint(0x1f61e), Emojicon.fromCodePoint(0x1f623),
            Emojicon.fromCodePoint(0x1f622), Emojicon.fromCodePoint(0x1f602), Emojicon.fromCodePoint(0x1f62d),
            Emojicon.fromCodePoint(0x1f62a), Emojicon.fromCodePoint(0x1f625), Emojicon.fromCodePoint(0x1f630),
            Emojicon.fromCodePoint(0x1f605), Emojicon.fromCodePoint(0x1f613), Emojicon.fromCodePoint(0x1f629),
            Emojicon.fromCodePoint(0x1f62b), Emojicon.fromCodePoint(0x1f628), Emojicon.fromCodePoint(0x1f631),
            Emojicon.fromCodePoint(0x1f620), Emojicon.fromCodePoint(0x1f621), Emojicon.fromCodePoint(0x1f624),
            Emojicon.fromCodePoint(0x1f616), Emojicon.fromCodePoint(0x1f606), Emojicon.fromCodePoint(0x1f60b),
            Emojicon.fromCodePoint(0x1f637), Emojicon.fromCodePoint(0x1f60e), Emojicon.fromCodePoint(0x1f634),
            Emojicon.fromCodePoint(0x1f635), Emojicon.fromCodePoint(0x1f632), Emojicon.fromCodePoint(0x1f61f),
            Emojicon.fromCodePoint(0x1f626), Emojicon.fromCodePoint(0x1f627), Emojicon.fromCodePoint(0x1f608),
            Emojicon.fromCodePoint(0x1f47f), Emojicon.fromCodePoint(0x1f62e), Emojicon.fromCodePoint(0x1f62c),
            Emojicon.fromCodePoint(0x1f610), Emojicon.fromCodePoint(0x1f615), Emojicon.fromCodePoint(0x1f62f),
            Emojicon.fromCodePoint(0x1f636), Emojicon.fromCodePoint(0x1f607), Emojicon.fromCodePoint(0x1f60f),
            Emojicon.fromCodePoint(0x1f611), Emojicon.fromCodePoint(0x1f44d), Emojicon.fromCodePoint(0x1f44e),
            Emojicon.fromCodePoint(0x1f44c), Emojicon.fromCodePoint(0x1f44a), Emojicon.fromCodePoint(0x270a),
            Emojicon.fromCodePoint(0x270c), Emojicon.fromCodePoint(0x1f44b), Emojicon.fromCodePoint(0x1f44f),
            Emojicon.fromCodePoint(0x1f64f), Emojicon.fromCodePoint(0x1f4aa), Emojicon.fromCodePoint(0x1f41f),
            Emojicon.fromCodePoint(0x1f420), Emojicon.fromCodePoint(0x1f3a3), Emojicon.fromCodePoint(0x2764)
    };
}
