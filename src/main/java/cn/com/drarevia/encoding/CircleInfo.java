/*
 * Plain holder whose x, y and radius fields are filled by the circle search calls.
 */
package cn.com.drarevia.encoding;

public class CircleInfo {
	public int x,y,radius;
}
