/*
 * Abstract type combining DefaultWindowListener and OperationListener, adding no members.
 */
package com.uc.browser.filemanager.app;

import com.uc.framework.DefaultWindowListener;

public abstract class BaseFileManagerWindow extends DefaultWindowListener implements OperationListener
{
}
