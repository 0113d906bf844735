package net.lucode.hackware.magicindicator.a;

public interface a_2 {

	/**
	 * Two overloads share the name; the second also takes a fraction.
	 */
	void a(int index);

	void a(int index, float fraction);

}
