// Stand-in for the Fragmentation library (me.yokeyword), which no registry serves: the page
// animations a SupportActivity/SupportFragment asks for. Pages switch without animation here.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
