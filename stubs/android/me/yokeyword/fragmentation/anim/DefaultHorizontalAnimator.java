// Stand-in for the Fragmentation library (me.yokeyword): its default horizontal page animator.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
