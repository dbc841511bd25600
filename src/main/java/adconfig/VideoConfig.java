package adconfig;

public class VideoConfig extends AdConfig {
    public int videotype;           // VIDEO 0, VIDEO2 1, VIDEO3 2, VIDEO4 3, other 9
    public int closeBtn;
    public int reqInterTime;
    public int bidTime0ut;
}
