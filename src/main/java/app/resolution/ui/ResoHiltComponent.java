package app.resolution.ui;

/** The fragment component as the options sheet's injection sees it. */
public interface ResoHiltComponent {
}
