/*
 * BaseActivity variant whose isFullScreen returns true and inherits everything else.
 */
package app.base;

public class FullScreenActivity extends BaseActivity
{
    @Override
    public boolean isFullScreen()
    {
        return true;
    }
}
