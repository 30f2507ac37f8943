package org.jeecgframework.core.common.controller;

/**
 * 描述：控制器基类
 * 
 */
public class BaseController {
}
