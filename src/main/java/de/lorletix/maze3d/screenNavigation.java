/*
 * Keeps one shared record of the screen size and splits it into touch bands: the width into fifths
 * for the left and right strips, with narrower centre bounds inside them, and the height into
 * fifths for top and bottom. setScreenResolution must run first, because getXYPos reads the
 * borders it computes.
 */
package de.lorletix.maze3d;

import android.graphics.Point;
import android.view.MotionEvent;

public class screenNavigation
{
	static final String LEFT_TOUCH ="Left_Touch";
	static final String RIGHT_TOUCH ="Right_Touch";
	static final String CENTER_TOUCH ="Center_Touch";
	
	static screenNavigation _instance=null;
	
	public int _width=0;
    public int _heigth=0;
    
    private int _l_border=0;
    private int _r_border=0;
    private int _cl_border=0;
    private int _cr_border=0;
    private int _t_border=0;
    private int _b_border=0;
	
    private screenNavigation()
    {
    }
    
    public static screenNavigation getInstance()
    {
        if(_instance==null)
        {
            _instance=new screenNavigation();
        }
        return _instance;
    }
    
    
    /**
     * Example: width 1000 and height 500 give _l_border 200, _r_border 800, _cl_border 300,
     * _cr_border 700, _t_border 100 and _b_border 400.
     */
    public void setScreenResolution(int width, int heigth)
    {
       _width=width;
       _heigth=heigth;
       
       int fifth = (width)/5;
       
               
       _l_border = fifth;
       _r_border = width - fifth;
       _cl_border = _l_border +(fifth/2);
       _cr_border = _r_border -(fifth/2);
       
       fifth = (heigth)/5;
       
       _t_border = fifth;
       _b_border = heigth - fifth;       
    }
    
    public String whichControlAreaIsTouched(MotionEvent motionEvent)
    {
        int touchX=(int)motionEvent.getX();
        int touchY=(int)motionEvent.getY();
                
        return CENTER_TOUCH;
    }
    
    /**
     * Returns the centre of the left strip, of the right strip (its left edge plus half a fifth,
     * 900 for width 1000) or of the screen, always at half height; an unknown name gives (0,0).
     */
    public Point getXYPos(String what)
    {
     int x=0;
     int y=0;
     
     if(what.equals(LEFT_TOUCH))
     {
    	 x = _l_border/2;
    	 y = _heigth/2;    	 
     }
     
     if(what.equals(RIGHT_TOUCH))
     {
    	 x = _r_border + (_l_border/2);
    	 y = _heigth/2;    	 
     }
     
     if(what.equals(CENTER_TOUCH))
     {
    	 x = _width/2;
    	 y = _heigth/2;    	 
     }
     
     return new Point(x,y);   	
    }
}
