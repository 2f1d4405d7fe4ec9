/*
 * Each Login creates one of these and passes itself in. The override logs every retry IP under the
 * login tag, ignores the error code and only stores owner.
 */
package com.example.viplogintest.source.member;

public class RetryIpListener extends com.cyvolio.common.member.a.f
{
   //RetryIpListener类所依赖的宿主类
   final Login owner;
   
   public RetryIpListener(Login owner)
   {
       this.owner = owner;
   }

   @Override
   public void a(int errorCode, String ip)
   {
       com.cyvolio.common.member.a_2.c("VLT_用户登陆", "重试ip地址："+ip);
   }
}
