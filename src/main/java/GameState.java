/**
 * DeviceScreen calls handleInput then draw each frame, and setState then buildScreen on switchTo.
 */
public interface GameState
{
	public void setState(int stateValue);

	public void buildScreen();

	public void handleInput();

	public void draw();
}
