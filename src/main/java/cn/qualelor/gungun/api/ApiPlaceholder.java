/*
 * Empty class: it declares no fields, constructors or methods.
 */
package cn.qualelor.gungun.api;

public class ApiPlaceholder {
}
