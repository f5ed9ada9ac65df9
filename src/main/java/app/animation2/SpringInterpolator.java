/*
 * Interpolator that rises from 0 and settles at 1 with a damped cosine wobble. A larger damping
 * slows the decay, and a larger frequency adds more swings.
 */
package app.animation2;

import android.view.animation.Interpolator;

public final class SpringInterpolator implements
    Interpolator
{
    private double frequency = 10.0;
    private double damping = 1.0;

    public SpringInterpolator( double inDamping, double inResponse )
    {
        damping = inDamping;
        frequency = inResponse;
    }

    @Override
    public float getInterpolation( float input )
    {
        // Computes 1 - e^(-t/damping)·cos(frequency·t). For example, t=1 with damping 1 and
        // frequency 10 gives 1 - 0.368·(-0.839) ≈ 1.31, which overshoots 1.
        return (float)( 1 + ( -1 * ( Math.pow( Math.E, ( -input / damping ) ) * Math.cos( frequency * input ) ) ) );
    }
}
