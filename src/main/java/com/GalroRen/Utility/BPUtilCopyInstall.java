package com.GalroRen.Utility;

/**
 * BPUtilInstaller declares a field of this type and never uses it.
 */
public class BPUtilCopyInstall {
}
