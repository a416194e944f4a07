package project.superracing;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
