/*
 * Interpolates animation values: kind 0 works element by element on float arrays, and every other
 * kind delegates to the FloatEvaluator in cache and clamps small results to zero.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/**
 * Evaluator for either float arrays (kind 0) or single Float values
 */
public final class FloatOrArrayEvaluator implements TypeEvaluator
{
    /**
     * Kind 0 treats it as an optional reused result array; other kinds cast it to FloatEvaluator,
     * so it must be set first.
     */
    public Object       cache;
    public final int    kind;
    
    public FloatOrArrayEvaluator(int kind)
    {
        this.kind = kind;
    }
    
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue)
    {
        switch(kind)
        {
        case 0:
            float[] startFloats = (float[])startValue;
            float[] endFloats = (float[])endValue;
            
            float[] result = (float[])cache;
            
            if(result == null)
            {
                result = new float[startFloats.length];
            }
            
            // The length comes from result, so both inputs need at least that many elements; an
            // array allocated for a null cache is not saved back.
            for(int i = 0; i < result.length; i++)
            {
                float start = startFloats[i];
                
                result[i] = MiscUtils2.scaleOffsetFloat(endFloats[i], start, fraction, start);
            }
            
            return result;
            
        default:
            Float startFloat = (Float)startValue;
            Float endFloat = (Float)endValue;
            
            float value = ((FloatEvaluator)cache).evaluate(fraction, startFloat, endFloat);
            
            // Values below 0.1 snap to zero
            return value < 0.1f ? 0f : value;
        }
    }
}
