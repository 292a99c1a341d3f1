/*
 * Package-private class with no members and no behaviour.
 */
package cn.qualelor.gungun.ui.fragment.search;

class FoundPlaceholder{

}
