/**
 * Canvas key codes sent by the host's default device.
 */
public class KeyCodes
{
	/**
	 * Negative, unlike the positive codes Canvas defines for number keys.
	 */
	static final int UP = -1;
	static final int DOWN = -2;
	static final int LEFT = -3;
	static final int RIGHT = -4;
}
